/*
 * Shows one fixed help page opened from ProblemActivity's fifth row without extras. It inflates
 * activity_problem_details5 and titles the page through setTitleWhite.
 */
package com.fenbenor.kongfushanghu.activity.homepage.yulibao;

import android.os.Bundle;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseWhiteActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityProblemDetails5Binding;

public class ProblemDetails5Activity extends BaseWhiteActivity<ActivityProblemDetails5Binding> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_details5);
        // Registered with the app manager here and removed in onDestroy, so the two calls stay
        // paired.
        MyApplication.getAppManager().addActivity(this);

        setTitleWhite("问题详情");

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
