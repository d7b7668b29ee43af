/*
 * Adds nothing to BaseActivity; the dashboard starts it for a demo account.
 */
package com.calnetor.matkaapp.Dashboard

import com.calnetor.matkaapp.Utils.BaseActivity

class DemoDashboard : BaseActivity()
