package ads.h5bridge;

import com.google.common.collect.ForwardingList;
import com.google.common.collect.ForwardingListIterator;
import com.google.common.collect.ForwardingMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

// Stand-in for Google Mobile Ads internals, which are not served here: media periods and the timelines they belong to, in immutable collections from Guava.

/** A media period: its uid, and the ad group and index it plays, or group -1 for content. */
final class PeriodKey {
    final Object periodUid;
    final int groupIndex;
    final int indexInGroup;
    final int nextGroupIndex;

    PeriodKey(Object periodUid, int groupIndex, int indexInGroup, int nextGroupIndex) {
        this.periodUid = periodUid;
        this.groupIndex = groupIndex;
        this.indexInGroup = indexInGroup;
        this.nextGroupIndex = nextGroupIndex;
    }
}

class TimelinePeriod {
    Object uid;
}

final class PlaybackTime {
    /** Milliseconds to microseconds. */
    static long convert(long millis) {
        return millis * 1000;
    }
}

final class Equality {
    static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}

class FrozenList<E> extends ForwardingList<E> {
    static final FrozenListIterator<Object> EMPTY_ITERATOR = new FrozenListIterator<>(Collections.emptyListIterator());

    private final ImmutableList<E> items;

    FrozenList(Collection<? extends E> items) {
        this.items = ImmutableList.copyOf(items);
    }

    @Override
    protected List<E> delegate() {
        return items;
    }
}

final class FrozenArrayList<E> extends FrozenList<E> {
    static final FrozenArrayList<Object> EMPTY = new FrozenArrayList<>(Collections.emptyList());

    FrozenArrayList(Collection<? extends E> items) {
        super(items);
    }
}

final class FrozenListIterator<E> extends ForwardingListIterator<E> {
    private final ListIterator<E> iterator;

    FrozenListIterator(ListIterator<E> iterator) {
        this.iterator = iterator;
    }

    @Override
    protected ListIterator<E> delegate() {
        return iterator;
    }
}

class FrozenMap<K, V> extends ForwardingMap<K, V> {
    private final ImmutableMap<K, V> map;

    FrozenMap(ImmutableMap<K, V> map) {
        this.map = map;
    }

    @Override
    protected Map<K, V> delegate() {
        return map;
    }
}

final class FrozenArrayMap {
    static final FrozenMap<Object, Object> EMPTY = new FrozenMap<>(ImmutableMap.of());
}

/** Builds a FrozenMap; a key put twice makes build() throw. */
final class FrozenMapBuilder<K, V> {
    private final ImmutableMap.Builder<K, V> builder;

    FrozenMapBuilder(int expectedSize) {
        builder = ImmutableMap.builderWithExpectedSize(expectedSize);
    }

    void put(K key, V value) {
        builder.put(key, value);
    }

    FrozenMap<K, V> build() {
        return new FrozenMap<>(builder.buildOrThrow());
    }
}
