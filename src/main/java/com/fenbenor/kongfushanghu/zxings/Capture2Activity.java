package com.fenbenor.kongfushanghu.zxings;

/**
 * 冻结收款时扫描顾客付款码，与 CaptureActivity 相同
 */
public class Capture2Activity extends CaptureActivity {
}
