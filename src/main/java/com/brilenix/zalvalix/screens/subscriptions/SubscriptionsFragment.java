/*
 * Builds this screen's view as a Compose view whose content and listener are both built around
 * this fragment, and returns it. The two fields stay with the fragment instance, and stateHolder
 * starts out holding null.
 */
package com.brilenix.zalvalix.screens.subscriptions;

import A6.l_2;

import X1.P_2;
import X1.b0_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import com.bumptech.glide.c_2;

import f0.i_2;

import h1.u0;

import java.util.WeakHashMap;

import l7.e_2;

import s2.y_2;

import w7.a_2;

import z0.o0_2;
import z0.q1_2;

public final class SubscriptionsFragment extends y_2 {
    public static final int DEFAULT_FLAGS;

    public final e_2 state = new e_2();
    public final o0_2 stateHolder = c_2.K(null, q1_2.a);

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public final View w(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        a_2.F("inflater", inflater);
        ComposeView composeView = new ComposeView(b(), null, 6);
        // The composition strategy is set before the content is given to the view.
        composeView.setViewCompositionStrategy(u0.Y);
        composeView.setContent(new H0.c_2(-1811907293, new i_2(14, this), true));
        l_2 logger = ea.a_2.a;
        Object[] args = new Object[0];
        logger.getClass();
        // Logs through ea.a_2.a with an empty argument array.
        l_2.z(args);
        G2.y_2 insetsListener = new G2.y_2(2, this);
        WeakHashMap viewMap = b0_2.a;
        // The listener is attached before the view is returned.
        P_2.u(composeView, insetsListener);
        return composeView;
    }
}
