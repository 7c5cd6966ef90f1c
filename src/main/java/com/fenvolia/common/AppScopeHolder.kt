package com.fenvolia.common

import g4.A0_2
import g4.E_2
import g4.F_2
import g4.Q_2

class AppScopeHolder(
    private val app: CommonApp
) {
    /**
     * Created on first read only; every later read returns the same scope.
     */
    val scope: E_2 by lazy { createScope() }

    private fun createScope(): E_2 {
        return F_2.c(
            F_2.a(Q_2.b()),
            A0_2.b()
        )
    }
}
