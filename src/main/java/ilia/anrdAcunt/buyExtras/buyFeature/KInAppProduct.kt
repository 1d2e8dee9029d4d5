package ilia.anrdAcunt.buyExtras.buyFeature

import java.io.Serializable

/** A product as the server describes it: price is the shown text, priceNum its number, currencyUnit its currency. */
class KInAppProduct(
    val sku: String,
    val productName: String,
    val price: String,
    val priceNum: Double,
    val currencyUnit: String
) : Serializable
