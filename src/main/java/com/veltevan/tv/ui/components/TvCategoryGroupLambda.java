/*
 * A stateless two-argument function that turns an Integer index and a Category into a key through
 * TvCategoryPanelKt.categoryKey.
 */
package com.veltevan.tv.ui.components;

import kotlin.jvm.functions.Function2;

import app.xtream.model.Category;

public final class TvCategoryGroupLambda implements Function2 {
    @Override // callbacks.Function2
    public final Object invoke(Object index, Object category) {
        return TvCategoryPanelKt.categoryKey((Integer) index, (Category) category);
    }
}
