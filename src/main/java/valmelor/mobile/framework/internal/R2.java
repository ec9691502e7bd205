package valmelor.mobile.framework.internal;

import valmelor.mobile.framework.R;

/** The ids of the splash layout, copied from the R that aapt makes. */
final class R2 {

    static final class id {
        static final int tv_update_info = R.id.tv_update_info;
        static final int ll_update_progress = R.id.ll_update_progress;
    }
}
