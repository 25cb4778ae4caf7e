package com.gardevik.glm.gqb.activity.faceDetected;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.gardevik.glm.gqb.web.WebViewActivity;
import com.gardevik.glm.mobile.app_part.utils.BitmapUtil;
import com.gardevik.glm.mobile.mobile_http_api.bean.FaceAttendanceResult;
import com.gardevik.glm.mobile.mobile_http_api.bean.FaceLoginResult;
import com.gardevik.glm.mobile.mobile_http_api.common.Constants;
import com.gardevik.glm.mobile.mobile_http_api.common.UserManager;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.js.model.OpenFaceDetectData;
import com.gardevik.glm.mobile.mobile_http_api.net.DataModel;
import com.gardevik.glm.mobile.mobile_http_api.net.retrofit.HttpCallback;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.google.gson.Gson;

import loading.LoadingDialog;
import logging.Logger;

/**
 * Face capture screen. With an ID card number (launchWithCardId) the face logs the worker in; with
 * page data (launchWithData) it identifies the worker and clocks them in, on site or, when the
 * page sends an address, in the field. The attendance result goes back under
 * FACE_ATTENDANCE_RESULT with request code 2000.
 */
public class FaceLivenessDetectActivity extends FaceLivenessActivity {
    private static final String TAG = "FaceLivenessDetectActivity";
    private static final String EXTRA_CARD_ID = "CARD_ID";
    private static final String EXTRA_FACE_DATA = "FACE_DATA";
    private static final String EXTRA_IS_TW_PASS = "IS_TW_PASS";
    /** WebViewActivity reads face attendance results under this request code. */
    private static final int REQUEST_FACE_ATTENDANCE = 2000;

    public static void launchWithCardId(Activity activity, String cardId, int requestCode) {
        Intent intent = new Intent(activity, FaceLivenessDetectActivity.class);
        intent.putExtra(EXTRA_CARD_ID, cardId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchWithData(Activity activity, OpenFaceDetectData data, boolean isTWPass) {
        Intent intent = new Intent(activity, FaceLivenessDetectActivity.class);
        intent.putExtra(EXTRA_FACE_DATA, data);
        intent.putExtra(EXTRA_IS_TW_PASS, isTWPass);
        activity.startActivityForResult(intent, REQUEST_FACE_ATTENDANCE);
    }

    @Override
    protected void onFaceCaptured(Bitmap face) {
        String faceImage = BitmapUtil.bitmapToBase64(face);
        String cardId = getIntent().getStringExtra(EXTRA_CARD_ID);
        if (!TextUtils.isEmpty(cardId)) {
            login(cardId, faceImage);
        } else {
            OpenFaceDetectData data = (OpenFaceDetectData) getIntent().getSerializableExtra(EXTRA_FACE_DATA);
            checkIn(data, faceImage, getIntent().getBooleanExtra(EXTRA_IS_TW_PASS, false));
        }
    }

    private void login(String cardId, String faceImage) {
        LoadingDialog.getInstance().show("人脸登录中...", this);
        DataModel.faceLogin(cardId, faceImage).subscribe(new HttpCallback<FaceLoginResult>() {
            @Override
            public void onSuccess(FaceLoginResult result) {
                LoadingDialog.getInstance().dismiss();
                UserManager.getInstance().setToken(result.getAccessToken());
                SpUtils.putString("id_number", cardId);
                SpUtils.putLong(Constants.RECENT_LOGIN_TIME, System.currentTimeMillis());
                SpUtils.putString(Constants.LOGIN_FACE_URL, result.getPhotoUrl());
                WebViewActivity.launch(FaceLivenessDetectActivity.this, EnvironmentManager.INSTANCE().getGQBLoginURL(), true, false, false);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                fail(throwable);
            }
        });
    }

    private void checkIn(OpenFaceDetectData data, String faceImage, boolean isCompany) {
        if (data == null) {
            fail(new IllegalArgumentException("数据异常"));
            return;
        }
        LoadingDialog.getInstance().show("人脸识别中...", this);
        boolean outWork = !TextUtils.isEmpty(data.getAddress());
        boolean isOutNot = isPrivateCloud();
        DataModel.searchByFace(faceImage, isCompany)
                .flatMap(worker -> outWork
                        ? DataModel.faceCheckInOutWork(isCompany, faceImage, worker, data)
                        : DataModel.faceCheckIn(isOutNot, faceImage, data.getType(), worker.getWorkerId(),
                        worker.getEnterpriseInspectorId(), data.getSegmentId(), isCompany))
                .subscribe(new HttpCallback<FaceAttendanceResult>() {
                    @Override
                    public void onSuccess(FaceAttendanceResult result) {
                        LoadingDialog.getInstance().dismiss();
                        Logger.i(TAG, "人脸考勤成功：" + result.getName());
                        Intent intent = new Intent();
                        intent.putExtra("FACE_ATTENDANCE_RESULT", new Gson().toJson(result));
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        fail(throwable);
                    }
                });
    }

    /**
     * Private cloud as the offline upload decides it: any env code other than the public ones.
     */
    private static boolean isPrivateCloud() {
        String envCode = SpUtils.getString("envCode");
        return !TextUtils.isEmpty(envCode)
                && !envCode.equals("glm-prod-pre-register")
                && !envCode.equals("glm-test-pre-register")
                && !envCode.equals("fat");
    }

    private void fail(Throwable throwable) {
        LoadingDialog.getInstance().dismiss();
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
