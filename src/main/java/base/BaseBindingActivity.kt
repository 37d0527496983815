package base

/** The binding activity under the name QRCodeDetailActivity extends: base.DDSActivity. */
typealias BaseBindingActivity<VB> = DDSActivity<VB>
