/*
 * Adds nothing to BaseActivity; withdrawpoint_cl and the ll_withdraw quick link start it.
 */
package com.calnetor.matkaapp.Wallet

import com.calnetor.matkaapp.Utils.BaseActivity

class Withdraw_Cash : BaseActivity()
