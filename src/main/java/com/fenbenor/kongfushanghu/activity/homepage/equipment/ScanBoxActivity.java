/*
 * Reuses the device-list flow for scan boxes by overriding its hooks: its own layout and title,
 * type "2" in the request, and box details opened and awaited with Constants.BOX_XIANGQING.
 */
package com.fenbenor.kongfushanghu.activity.homepage.equipment;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.utils.Constants;

/**
 * 扫码盒子列表 (type 2)；点一个进盒子详情，详情里改过后回来重新加载
 */
public class ScanBoxActivity extends PrintEquipmentActivity {

    /**
     * This layout must still contain equipment_listview and ll_equipment_prompt, because the
     * parent onCreate looks up those ids.
     */
    @Override
    protected int layout() {
        return R.layout.activity_scan_box;
    }

    @Override
    protected String title() {
        return "扫码盒子";
    }

    @Override
    protected String type() {
        return "2";
    }

    @Override
    protected Class<?> details() {
        return BoxDetailsActivity.class;
    }

    @Override
    protected int detailsCode() {
        return Constants.BOX_XIANGQING;
    }
}
