package collection;

import androidx.collection.SimpleArrayMap;

/** Stand-in for the renamed map of property name to timing or values, handing on to androidx.collection. */
public final class TimingMap extends SimpleArrayMap<String, Object> {
}
