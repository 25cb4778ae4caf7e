package com.gardevik.glm.gqb.activity.offline_activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineHomeActivityTest {

    @Test
    public void aCorruptProjectListStillOpensTheScreenWithoutAProjectName() {
        SpUtils.putString("projectId", "P1");
        // Cut off mid-object, as a half-written page answer would leave it.
        SpUtils.putString("OFFLINE_PROJECT_PARAM", "{\"projectListData\":[{\"projectId\":\"P1\",");
        OfflineHomeActivity screen = Robolectric.buildActivity(OfflineHomeActivity.class).setup().get();
        assertEquals("", ((TextView) screen.findViewById(R.id.project_tv)).getText().toString());
        assertEquals("", SpUtils.getString("offline_project_name"));
    }
}
