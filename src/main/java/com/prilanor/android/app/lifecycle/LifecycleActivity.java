/*
 * A FragmentActivity whose overrides mostly just call super. Its one piece of state is
 * requestCode, seeded at construction and overwritten by each startActivityForResult call, which
 * also logs the code.
 */
package com.prilanor.android.app.lifecycle;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.prilanor.android.logcat.Logcat;

public final class LifecycleActivity extends FragmentActivity {
	
	public Logcat logger = new Logcat(this.getClass().getSimpleName(), null);
	public int requestCode;

	public LifecycleActivity() {
		// currentTimeMillis is non-negative, so the seed falls in 0..999. For example, 12345 ms
		// gives 345.
		requestCode = (int) (System.currentTimeMillis() % 1000);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		// Recorded after super has launched, so the field holds the code of the most recent
		// launch.
		this.requestCode = requestCode;
		logger.debug("startActivityForResult--->"+requestCode);
	}
}
