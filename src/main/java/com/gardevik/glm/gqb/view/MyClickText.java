/*
 * A clickable text span that opens PrivacyPolicyActivity for a result, using the request code
 * supplied at construction. The owning activity receives the outcome in onActivityResult. The span
 * keeps the default link drawing state except for the underline.
 */
package com.gardevik.glm.gqb.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.gardevik.glm.mobile.app_part.activity.PrivacyPolicyActivity;

public class MyClickText extends ClickableSpan {
    private Activity context;
    private int REQUEST_PRIVACY_POLICY;
    public MyClickText(Activity context,int REQUEST_PRIVACY_POLICY){
        this.context = context;
        this.REQUEST_PRIVACY_POLICY = REQUEST_PRIVACY_POLICY;
    }

        @Override
        public void onClick(@NonNull View view) {
            Intent intent = new Intent(context, PrivacyPolicyActivity.class);
            context.startActivityForResult(intent,REQUEST_PRIVACY_POLICY);

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);// 去掉下划线
        }


}
