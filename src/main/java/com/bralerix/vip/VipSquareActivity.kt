package com.bralerix.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import ads.AnalyticsHelper
import event.EventParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.VipSquareBinding
import app.prefs.Preferences
import base.BaseBindActivity
import com.bralerix.billing.Billing
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import subscription.getSkus
import subscription.observePremium
import ui.StatusBarHelper

class VipSquareActivity : BaseBindActivity<VipSquareBinding>(), View.OnClickListener {
    private var continueAnimation: Animation? = null
    private var pageSource: String? = null

    // Index into the SKU list: 0 = weekly plan, 1 = monthly plan
    private var selectedPlan = 1

    companion object {
        fun createIntent(context: Context, pageSource: String?): Intent {
            val intent = Intent(context, VipSquareActivity::class.java)
            // onCreate reads this same "PAGE_SOURCE" key; if the extra is absent, pageSource stays
            // null.
            intent.putExtra("PAGE_SOURCE", pageSource)
            return intent
        }
    }

    override fun getPageName(): String {
        return "VipSquareActivity"
    }

    override fun inflateBinding():VipSquareBinding {
        return VipSquareBinding.inflate(layoutInflater)
    }

    override fun setupStatusBar() {
        StatusBarHelper.attach(this)
    }
    fun initViews(){
        binding.monthVipPrice.setOnClickListener(this)
        binding.weekVipPrice.setOnClickListener(this)
        binding.vipContinueButton.setOnClickListener(this)
        binding.vipClose.setOnClickListener(this)
        binding.vipContentText.movementMethod = ScrollingMovementMethod.getInstance()
        continueAnimation = AnimationUtils.loadAnimation(this,R.anim.vip_continue_anim)
        binding.vipContinueButton.startAnimation(continueAnimation)
    }
    private fun purchaseSku(sku: String?) {
        // A null or blank SKU starts no purchase, so the click is tracked but nothing is bought.
        if (sku != null && !sku.isBlank()) {
            Billing.billingRepository.buySku(this, sku)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vip_continue_button -> {
                trackContinueClick()
                // getOrNull gives null when the SKU list is shorter than selectedPlan + 1, and
                // purchaseSku then skips the purchase.
                purchaseSku(getSkus().getOrNull(selectedPlan))
            }

            R.id.vip_close -> {
                // The looping button animation is cancelled before finishing, as in exitPage and
                // onDestroy.
                continueAnimation?.cancel()
                continueAnimation =null
                finish()
            }

            R.id.month_vip_price -> {
                // Must stay in step with the visibility swap below, since purchase and tracking
                // read selectedPlan, not the views.
                selectedPlan = 1
                binding.vipSelectedMonth.setVisibility(View.VISIBLE)
                binding.vipSelectedWeek.setVisibility(View.INVISIBLE)
                binding.vipUnselectedWeek.setVisibility(View.VISIBLE)
                binding.vipUnselectedMonth.setVisibility(View.INVISIBLE)
                binding.vipWeekMask.setVisibility(View.INVISIBLE)
                binding.vipMonthMask.setVisibility(View.VISIBLE)
            }

            R.id.week_vip_price -> {
                selectedPlan = 0
                binding.vipSelectedMonth.setVisibility(View.INVISIBLE)
                binding.vipSelectedWeek.setVisibility(View.VISIBLE)
                binding.vipUnselectedWeek.setVisibility(View.INVISIBLE)
                binding.vipUnselectedMonth.setVisibility(View.VISIBLE)
                binding.vipWeekMask.setVisibility(View.VISIBLE)
                binding.vipMonthMask.setVisibility(View.INVISIBLE)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // With a null intent, trackEnter is skipped as well.
        if (intent != null) {
            if (intent.hasExtra("PAGE_SOURCE")) {
                pageSource = intent.getStringExtra("PAGE_SOURCE")
            }
            trackEnter()
        }
        initViews()
        bindPrices()
        // Only ever changes the flag from false to true; nothing here sets it back.
        if (!Preferences.getBoolean("pref_splash_subscribe", false)) {
            Preferences.putBoolean("pref_splash_subscribe", true)
        }
    }

    private fun bindPrices() {
        // The premium flow is collected only while STARTED; every true it emits runs exitPage,
        // which may finish the activity.
        observePremium().flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach {
            if (it) {
                exitPage()
            }
        }.launchIn(lifecycleScope)
        // The fixed prices show until the store price arrives, and are reused when the price flow
        // fails.
        binding.squarePayWeek.text = getString(R.string.every_week, "$0.99")
        binding.squarePayMonth.text = getString(R.string.every_month, "$2.99")
        lifecycleScope.launch {
            // Index 0 is the weekly SKU and 1 the monthly one, the same indexes selectedPlan uses.
            Billing.billingRepository.getSkuPrice(getSkus()[0]).catch { emit("$0.99") }.collect {
                    binding.squarePayWeek.text = getString(R.string.every_week, it)
                }
        }

        lifecycleScope.launch {
            Billing.billingRepository.getSkuPrice(getSkus()[1]).catch { emit("$2.99") }.collect {
                    binding.squarePayMonth.text = getString(R.string.every_month, it)
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        continueAnimation?.cancel()
        continueAnimation =null
    }

    /**
     * An empty or null source returns before trackSuccess, so a premium change never closes a page
     * opened without a source.
     */
    private fun exitPage() {
        if (TextUtils.isEmpty(pageSource)) {
            return
        }
        trackSuccess()
        // Detail, list and "icon"-style sources get RESULT_OK so the caller can tell the purchase
        // went through; "auto", "home" and unknown sources only finish.
        when (pageSource) {
            "wallpaper_static_detail", "wallpaper_live_detail", "wallpaper_theme_detail", "wallpaper_gravity_detail", "wallpaper_4d_detail", "wallpaper_double_detail", "wallpaper_dinosaur_detail", "wallpaper_list" -> {
                continueAnimation?.cancel()
                continueAnimation =null
                setResult(RESULT_OK)
                finish()
            }

            "icon", "try", "call_set", "coins", "coins_popup", "diy_my", "diy_theme" -> {
                continueAnimation?.cancel()
                continueAnimation =null
                setResult(RESULT_OK)
                finish()
            }

            "auto", "home" -> {
                continueAnimation?.cancel()
                continueAnimation =null
                finish()
            }

            else -> {
                continueAnimation?.cancel()
                continueAnimation =null
                finish()
            }
        }
    }

    private fun trackContinueClick() {
        val paramsBuilder = EventParams.Builder()
        // Any plan other than 0 is reported as "month".
        if (selectedPlan == 0) {
            paramsBuilder.put("type", "week")
        } else {
            paramsBuilder.put("type", "month")
        }
        AnalyticsHelper.getInstance().logEventInternal("premium_continue", paramsBuilder.build(), 2)
    }

    private fun trackEnter() {
        val paramsBuilder = EventParams.Builder()
        val source = pageSource
        if (source != null) {
            paramsBuilder.put("source", source)
        }
        AnalyticsHelper.getInstance().logEventInternal("premium_enter", paramsBuilder.build(), 2)
    }

    private fun trackSuccess() {
        val paramsBuilder = EventParams.Builder()
        val source = pageSource
        if (source != null) {
            paramsBuilder.put("source", source)
        }
        AnalyticsHelper.getInstance().logEventInternal("premium_success", paramsBuilder.build(), 2)
    }
}
