/*
 * A fragment activity base that adds no members to AnalyticBaseFragmentActivity.
 */
package com.solralix.x141;

import com.solralix.x141.Analytics.AnalyticBaseFragmentActivity;

public class BaseMainActivity extends AnalyticBaseFragmentActivity {
}
