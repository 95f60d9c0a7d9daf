/*
 * Pairs a detail kind with an integer id to identify one detail target.
 */
package com.veltevan.tv.ui

import app.detail.DetailKind

data class DetailRef(
    val kind: DetailKind,
    val id: Int,
)
