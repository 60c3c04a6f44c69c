/*
 * Shows store subscriptions and one-off purchases as rows, which the holder fills from each item's
 * title, price and description. The adapter hands the holder the whole list, because a yearly row
 * shows its cost per month and a saving against the monthly item. Monthly and yearly rows are told
 * apart by the shared companion labels, which are read on every bind. Tapping a row starts a
 * purchase through the billing manager. When it completes, the purchase is logged, subscription
 * status is refreshed and then the adapter's listener is called.
 */
package app.subscription.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di2.PurchaseEventTracker
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern
import ui.listeners.bind
import app.subscription.BillingServiceManager
import app.subscription.SubscriptionStatusManager
import uk.co.valroro.layout.ViewIds
import uk.co.valroro.logging.Logger
import uk.co.valroro.rollingstones.R
import uk.co.valroro.subscription.IabSubscription
import uk.co.valroro.theme.widget.text.DTextView

class SubscriptionsAdapter(
    var list: List<IabSubscription>?,
    var listener: BillingServiceManager.PurchaseCompleteListener?,
    var subscriptionManager: BillingServiceManager?,
    var subscriptionStatusManager: SubscriptionStatusManager) : RecyclerView.Adapter<SubscriptionsAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list gives no rows, so nothing is bound until setData supplies one.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        list?.let {
            // The whole list is passed, not just this item, so a yearly row can find the monthly
            // price.
            holder.bind(it, position, listener, subscriptionManager, subscriptionStatusManager)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val layout = layoutInflater.inflate(R.layout.item_subscription, parent, false)
        return ViewHolder(layout)
    }

    fun setData(data: List<IabSubscription>) {
        list = data
        // Every row is rebound, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * These are shared by every adapter instance. The labels are matched as substrings of
         * titles, so changes show only on rows bound afterwards.
         */
        var saveEnabled = true
        var monthlyLabel = "Monthly"
        var yearlyLabel = "Yearly"
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(subscriptionList: List<IabSubscription>, position: Int, listener: BillingServiceManager.PurchaseCompleteListener?, subscriptionManager: BillingServiceManager?, subscriptionStatusManager: SubscriptionStatusManager) {
            val subscription = subscriptionList[position]

            // A subscription with a non-blank description gets the fixed start text. With a blank
            // description, the text view is not set.
            if(subscription.isSubscription) {
                if (!subscription.description.isNullOrBlank()) {
                    itemView.findViewById<DTextView>(ViewIds.subscription_free_trial_text).text = itemView.context.getString(R.string.dialog_no_subscription_start)
                }
            } else {
                // Display the one off purchase message instead :)
                itemView.findViewById<DTextView>(ViewIds.subscription_free_trial_text).text = subscription.description
                itemView.findViewById<DTextView>(ViewIds.subscription_explanation).text = itemView.context.resources.getString(R.string.one_off_purchase)
            }

            itemView.findViewById<DTextView>(ViewIds.subscription_type).text = subscription.title
            // This is overwritten below on both branches, by the monthly figure for yearly rows or
            // by the same price otherwise.
            itemView.findViewById<DTextView>(ViewIds.subscription_cost).text = subscription.price

            // The badge is hidden first, so a recycled row that was yearly does not keep it. When
            // saving is disabled, visibility is never changed here.
            if (saveEnabled) {
                // Hide save badge and triangle
                itemView.findViewById<LinearLayout>(ViewIds.subscription_save_container).visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(ViewIds.subscription_save_triangle).visibility = View.INVISIBLE
            }

            // Check if yearly
            if (subscription.title.contains(yearlyLabel)) {

                // Yearly
                itemView.findViewById<DTextView>(ViewIds.subscription_cost).text = getAnualMonthlyCost(subscription)

                if (saveEnabled) {
                    // The text is empty when no monthly and yearly pair is found or a price fails
                    // to parse, but the badge is still shown.
                    itemView.findViewById<TextView>(ViewIds.subscription_save).text = getYearDiscountPercent(subscriptionList)
                    itemView.findViewById<LinearLayout>(ViewIds.subscription_save_container).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.subscription_save_triangle).visibility = View.VISIBLE
                }

            } else {
                // Not yearly
                itemView.findViewById<DTextView>(ViewIds.subscription_cost).text = subscription.price
            }

            // Bind purchase click
            itemView.bind {
                // The wrapper listener does the tracking and refresh before it forwards completion
                // to the adapter's listener, if one is set.
                subscriptionManager?.purchase(subscription,object: BillingServiceManager.PurchaseCompleteListener {
                    override fun onPurchaseComplete() {

                        // Track the completed purchase
                        val appEventsLogger = PurchaseEventTracker()
                        appEventsLogger.logSubscription(subscription)

                        appEventsLogger.logEvent(PurchaseEventTracker.beginSubscriptionEvent)

                        appEventsLogger.activateApp()

                        // Reload subscription status
                        subscriptionStatusManager.refresh()

                        // Call listener (if any)
                        listener?.onPurchaseComplete()
                    }
                })
            }

        }

        /**
         * The stored price value is divided by 1,000,000, then by 12, and rounded up to cents. It
         * is then put into the store's price text in place of the amount.
         */
        fun getAnualMonthlyCost(subscription: IabSubscription): String {
            val price = BigDecimal(subscription.priceValue.toDouble()/1000000)
            // Division keeps the long scale of the double-based BigDecimal, and CEILING then
            // rounds any remainder up. For example, 23.99 / 12 = 1.99916… becomes 2.00.
            val priceDivided = price.divide(BigDecimal(12),RoundingMode.HALF_EVEN)
            val priceRounded = priceDivided.setScale(2, RoundingMode.CEILING)

            // Format number from template
            val pattern = Pattern.compile("([^\\d]*)([\\d,]+([\\.|\\,])\\d+)(\\s*[^\\d]*)")
            val args = subscription.price
            val matcher = pattern.matcher(args)

            // Find
            return when {
                // The groups are the text before the amount, the amount, its separator, and the
                // text after it. For example, "£23.99" gives start "£", and "23,99 €" gives end "
                // €".
                matcher.find() && matcher.groupCount() == 4 -> {
                    val start = matcher.group(1)
                    val amount = matcher.group(2)
                    val decimalSign = matcher.group(3)
                    val end = matcher.group(4)
                    when {
                        // A prefix takes priority. The result always uses a dot for decimals,
                        // whatever separator the store price used.
                        !start.isNullOrEmpty() -> start+priceRounded
                        !end.isNullOrEmpty() -> priceRounded.toString()+end
                        else -> ""
                    }
                } else -> ""
            }.let {
                // If no currency text is found, the result falls back to the amount plus the
                // currency code, such as "2.00 USD".
                if(it.isEmpty()) {
                    "$priceRounded ${subscription.priceCurrencyCode}"
                } else {
                    it
                }
            }
        }

        /**
         * The saving is 100 minus (yearly / 12 × 100 / monthly), truncated to a whole percent. It
         * returns "" if either price is missing or unparsable.
         */
        fun getYearDiscountPercent(list :List<IabSubscription>) : String{
            var percent = ""
            try {
                var monthValue = ""
                var yearValue = ""
                // A later matching item replaces an earlier one. A title containing both labels
                // counts as monthly.
                list.forEach { subscription ->
                    when {
                        subscription.title.contains(monthlyLabel) -> {
                            monthValue = subscription.priceValue
                        }
                        subscription.title.contains(yearlyLabel) -> {
                            yearValue = subscription.priceValue
                        }
                    }
                }
                if(monthValue.isNullOrEmpty().not() && yearValue.isNullOrEmpty().not()) {
                    // Monthly price
                    val price = BigDecimal(monthValue.toDouble()/1000000)

                    // Yearly price
                    val priceYear = BigDecimal(yearValue.toDouble()/1000000)
                    val priceYearDivided = priceYear.divide(BigDecimal(12), RoundingMode.HALF_EVEN)

                    // Get Percent
                    val hundred = BigDecimal(100)
                    val mult = priceYearDivided.multiply(BigDecimal(100))
                    // For example, a monthly price of 2.99 and a yearly price of 23.99 give
                    // 1.99916… × 100 / 2.99 ≈ 66.86, so the saving is 33.13.
                    val save = mult.divide(price, RoundingMode.HALF_EVEN)
                    val  difference = hundred.subtract(save)
                    // toInt drops the fraction, so 33.13 is shown as "33%".
                    percent = "${difference.toInt()}%"
                }
            } catch (e : NumberFormatException){
                // A malformed price value is logged and the empty result is returned.
                Logger.logError(e)
            }
            return percent
        }
    }
}
