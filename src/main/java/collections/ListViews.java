package collections;

import java.util.AbstractList;

public abstract class ListViews {

    /**
     * A read-only list over the array's items; later writes to the array show through it.
     */
    public static ListView of(final Object[] array) {
        return new ArrayListView(array);
    }

    private static final class ArrayListView extends AbstractList implements ListView {
        private final Object[] array;

        ArrayListView(Object[] array) {
            this.array = array;
        }

        @Override
        public Object get(int index) {
            return array[index];
        }

        @Override
        public int size() {
            return array.length;
        }
    }
}
