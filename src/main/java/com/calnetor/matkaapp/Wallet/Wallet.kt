/*
 * Adds nothing to BaseActivity; wallet_cl, walletimg and wallet_amount start it.
 */
package com.calnetor.matkaapp.Wallet

import com.calnetor.matkaapp.Utils.BaseActivity

class Wallet : BaseActivity()
