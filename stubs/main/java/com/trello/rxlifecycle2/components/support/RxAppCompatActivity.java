// Stand-in for RxLifecycle2 (com.trello.rxlifecycle2.components.support), written here (not the
// library's code): the served 2.2.2 build sits on android.support, so this AndroidX base activity
// takes its place. The app binds no streams to the lifecycle, so it adds nothing to AppCompatActivity.
package com.trello.rxlifecycle2.components.support;

import androidx.appcompat.app.AppCompatActivity;

public abstract class RxAppCompatActivity extends AppCompatActivity {
}
