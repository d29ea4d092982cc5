package com.fensazo.bookkeeping.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 扫码加入共享账本: the capture screen handed to IntentIntegrator.
 */
public class ScanActivity extends CaptureActivity {
}
