package com.gardevik.glm.mobile.app_part.dialogres;

/**
 * The resources DialogUtil and DialogUtil2 read, under the names they use: layout and style are
 * the app's own (aapt's R), and ViewIds are the app's R.id values of the same names that the
 * sibling dialog utils read through R.id.
 */
public final class R {
    private R() {
    }

    public static final class layout {
        public static final int iknown_hint_dialog = com.gardevik.glm.mobile.app_part.R.layout.iknown_hint_dialog;
        public static final int ipassback_hint_dialog = com.gardevik.glm.mobile.app_part.R.layout.ipassback_hint_dialog;
        public static final int iprivacy_hint_dialog = com.gardevik.glm.mobile.app_part.R.layout.iprivacy_hint_dialog;
        public static final int isure_quit_hint_dialog = com.gardevik.glm.mobile.app_part.R.layout.isure_quit_hint_dialog;

        private layout() {
        }
    }

    public static final class style {
        public static final int mydialog = com.gardevik.glm.mobile.app_part.R.style.mydialog;

        private style() {
        }
    }

    public static final class ViewIds {
        public static final int iknow_rl = com.gardevik.glm.mobile.app_part.R.id.iknow_rl;
        public static final int iquit_rl = com.gardevik.glm.mobile.app_part.R.id.iquit_rl;
        public static final int isure_rl = com.gardevik.glm.mobile.app_part.R.id.isure_rl;
        public static final int privacy_need_read_ll = com.gardevik.glm.mobile.app_part.R.id.privacy_need_read_ll;
        public static final int privicy_detail_ll = com.gardevik.glm.mobile.app_part.R.id.privicy_detail_ll;
        public static final int tip_content = com.gardevik.glm.mobile.app_part.R.id.tip_content;
        public static final int tip_title = com.gardevik.glm.mobile.app_part.R.id.tip_title;
        public static final int tv_known = com.gardevik.glm.mobile.app_part.R.id.tv_known;
        public static final int tv_quit = com.gardevik.glm.mobile.app_part.R.id.tv_quit;
        public static final int tv_sure = com.gardevik.glm.mobile.app_part.R.id.tv_sure;

        private ViewIds() {
        }
    }
}
