package com.veltevan.tv.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter

/** Encodes [content] as a QR code (zxing), black modules on a white square; an empty text draws the square alone. */
private fun encodeQr(content: String): BitMatrix? = content.takeIf { it.isNotEmpty() }?.let {
    QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 0, 0, mapOf(EncodeHintType.MARGIN to 0))
}

/** A QR code of [content], [size] wide, for a phone's camera to scan. */
@Composable
fun QrCode(content: String, size: Dp) {
    val matrix = remember(content) { encodeQr(content) }
    Canvas(
        Modifier.size(size).background(Color.White).padding(12.dp)
            .semantics { contentDescription = content },
    ) {
        val bits = matrix ?: return@Canvas
        val cell = this.size.width / bits.width
        for (y in 0 until bits.height) for (x in 0 until bits.width) {
            if (bits[x, y]) drawRect(Color.Black, Offset(x * cell, y * cell), Size(cell, cell))
        }
    }
}
