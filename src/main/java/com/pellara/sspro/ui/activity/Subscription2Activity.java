/*
 * Declares an empty screen that inherits all its behaviour from AppCompatActivity.
 */
package com.pellara.sspro.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class Subscription2Activity extends AppCompatActivity {
}
