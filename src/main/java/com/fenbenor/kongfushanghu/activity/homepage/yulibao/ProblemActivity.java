/*
 * Presents a help menu of rows that each open a fixed details screen. ll_pro1 opens
 * ProblemDetailsActivity, and ll_pro2 to ll_pro8 open ProblemDetails2Activity to
 * ProblemDetails8Activity in matching order. The intents carry no extras, so each details screen
 * shows only its own layout. All views are looked up in onCreate before any listener is attached,
 * and the activity registers with the app manager there and unregisters in onDestroy.
 */
package com.fenbenor.kongfushanghu.activity.homepage.yulibao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseWhiteActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityProblemBinding;

public class ProblemActivity extends BaseWhiteActivity<ActivityProblemBinding> {

    /**
     * Clickable rows of the help menu, bound from the layout by matching ids.
     */
    private LinearLayout ll_pro1,ll_pro2,ll_pro3,ll_pro4,ll_pro5,ll_pro6,ll_pro7,ll_pro8,ll_pro_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        MyApplication.getAppManager().addActivity(this);


        ll_pro_phone = findViewById(R.id.ll_pro_phone);
        ll_pro1 = findViewById(R.id.ll_pro1);
        ll_pro2 = findViewById(R.id.ll_pro2);
        ll_pro3 = findViewById(R.id.ll_pro3);
        ll_pro4 = findViewById(R.id.ll_pro4);
        ll_pro5 = findViewById(R.id.ll_pro5);
        ll_pro6 = findViewById(R.id.ll_pro6);
        ll_pro7 = findViewById(R.id.ll_pro7);
        ll_pro8 = findViewById(R.id.ll_pro8);
        // Each listener starts a new details activity on every tap; repeated taps can stack more
        // than one copy.
        ll_pro1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProblemActivity.this, ProblemDetailsActivity.class));
            }
        });
        ll_pro2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProblemActivity.this, ProblemDetails2Activity.class));
            }
        });
        ll_pro3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProblemActivity.this, ProblemDetails3Activity.class));
            }
        });
        ll_pro4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProblemActivity.this, ProblemDetails4Activity.class));
            }
        });
        ll_pro5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProblemActivity.this, ProblemDetails5Activity.class));
            }
        });
        ll_pro6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProblemActivity.this, ProblemDetails6Activity.class));
            }
        });
        ll_pro7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProblemActivity.this, ProblemDetails7Activity.class));
            }
        });
        // The last row follows the same pattern, opening the eighth details screen.
        ll_pro8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProblemActivity.this, ProblemDetails8Activity.class));
            }
        });

    }
    @Override
    protected void onDestroy() {
        // Removes this activity from the app manager, balancing the addActivity call in onCreate.
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
