/*
 * Builds its screen in code: a button whose clicks StartClickListener handles, and below it an
 * image view that shows the picture the camera returns. The view is kept in a field so that
 * onActivityResult can fill it later.
 */
package com.tencent.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A test entrance: a button that checks the device and storage and opens the camera
 * (StartClickListener), and the picture the camera gives back.
 */
public class StartActivity extends Activity {
	ImageView resultImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button start = new Button(this);
		start.setText("Start camera");
		start.setOnClickListener(new StartClickListener(this));
		resultImageView = new ImageView(this);
		root.addView(start);
		// The image view takes the rest of the screen under the button.
		root.addView(resultImageView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(root);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK and an intent that carries a data URI is shown; a
		// cancelled or other result leaves the view as it was.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				resultImageView.setImageURI(uri);
			}
		}
	}
}
