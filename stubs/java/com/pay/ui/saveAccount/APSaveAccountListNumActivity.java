// Stand-in for the Midas pay SDK (com.pay), which no registry serves: written for this project
// from its callers. The screen that offers amounts to buy; it leads to the screen where
// the user types one.
package com.pay.ui.saveAccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class APSaveAccountListNumActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button other = new Button(this);
        other.setText("其他数额");
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(APSaveAccountListNumActivity.this, APSaveAccountInputNumActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();
            }
        });
        setContentView(other);
    }
}
