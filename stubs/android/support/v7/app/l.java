/*
 * Stand-in for the appcompat-v7 support activity base (not served here): the FragmentActivity
 * that cn.welrevo.app.BaseActivity extends.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class l extends FragmentActivity {
}
