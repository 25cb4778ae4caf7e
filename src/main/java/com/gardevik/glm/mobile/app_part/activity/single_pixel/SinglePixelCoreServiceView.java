/*
 * Package-private marker interface that adds nothing to IBaseView; SinglePixelActivity implements
 * it.
 */
package com.gardevik.glm.mobile.app_part.activity.single_pixel;

import com.gardevik.glm.mobile.app_part.base_mvp.IBaseView;

interface SinglePixelCoreServiceView extends IBaseView {
}
