package ru.evrevio.app.data.api.model

/**
 * Ответ на создание платежа
 */
data class PaymentCreateResponse(
    val success: Boolean,
    val paymentUrl: String? = null,  // URL для редиректа на оплату
    val paymentId: String? = null,   // ID платежа
    val error: String? = null
)
