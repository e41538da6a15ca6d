package com.welbelia.common;

import android.app.Activity;

/**
 * Base class of the app's plain screens.
 */
public class BaseActivity extends Activity {
}
