package com.baijiayun.groupclassui;

import android.support.v7.app.AppCompatActivity;

/** The room screen. */
public class InteractiveClassActivity extends AppCompatActivity {
}
