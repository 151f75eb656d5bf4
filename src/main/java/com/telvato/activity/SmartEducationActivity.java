/*
 * An activity with no members of its own, using only what BaseActivity provides.
 */
package com.telvato.activity;

import com.easemob.chatuidemo.activity.BaseActivity;

public class SmartEducationActivity extends BaseActivity {
}
