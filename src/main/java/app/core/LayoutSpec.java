/*
 * Describes a layout by index, scale, size, ratio and info, resolving items per index.
 */
package app.core;

import app.unit.LayoutInfo;

public interface LayoutSpec {
    int getIndex();

    float getScale();

    int getSize();

    float getRatio();

    LayoutInfo getLayoutInfo();

    Object resolveAt(int index, ItemRequest request);
}
