/*
 * Adds nothing to BaseActivity; addpoint_cl and the ll_Add_fund quick link start it.
 */
package com.calnetor.matkaapp.Wallet

import com.calnetor.matkaapp.Utils.BaseActivity

class Add_Cash : BaseActivity()
