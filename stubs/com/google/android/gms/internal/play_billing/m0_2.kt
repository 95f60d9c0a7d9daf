// Binding: R8 merged Kotlin's NoWhenBranchMatchedException into this class (the int is the merged-class id).
package com.google.android.gms.internal.play_billing

class m0_2(@Suppress("UNUSED_PARAMETER") id: Int) : NoWhenBranchMatchedException()
