// Stand-in for the hybrid-app engine's Activity that hosts its pages.
package com.uzmap.pkg.openapi;

import android.app.Activity;

public class ExternalActivity extends Activity {
}
