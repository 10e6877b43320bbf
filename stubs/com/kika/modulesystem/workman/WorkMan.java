// Stand-in for the maker's module system (com.kika.modulesystem.workman): a tiny runner of
// chained steps. obtain(type) starts a chain whose value is the class passed in; next() adds a
// step that maps the value on a WorkMode; submit() hands the last value to a callback on a
// WorkMode and starts the chain.
package com.kika.modulesystem.workman;

import java.util.ArrayList;
import java.util.List;

public final class WorkMan {

    private static final WorkMan INSTANCE = new WorkMan();

    public interface WorkNextCallback<A, R> {
        R work(A arg);
    }

    public interface WorkSubmitCallback<A> {
        void done(A arg);
    }

    public static WorkMan getInstance() {
        return INSTANCE;
    }

    public <T> Work<Class<T>> obtain(Class<T> type) {
        return new Work<>(type, new ArrayList<>());
    }

    public static final class Work<V> {
        private final Object start;
        private final List<Object[]> steps;

        Work(Object start, List<Object[]> steps) {
            this.start = start;
            this.steps = steps;
        }

        public <R> Work<R> next(WorkMode mode, WorkNextCallback<? super V, R> callback) {
            List<Object[]> list = new ArrayList<>(steps);
            list.add(new Object[]{mode, callback});
            return new Work<>(start, list);
        }

        @SuppressWarnings("unchecked")
        public void submit(WorkMode mode, WorkSubmitCallback<? super V> callback) {
            List<Object[]> list = new ArrayList<>(steps);
            list.add(new Object[]{mode, callback});
            run(list, 0, start);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static void run(List<Object[]> list, int index, Object value) {
            if (index >= list.size()) {
                return;
            }
            Object[] step = list.get(index);
            Object callback = step[1];
            ((WorkMode) step[0]).execute(() -> {
                if (callback instanceof WorkNextCallback) {
                    run(list, index + 1, ((WorkNextCallback) callback).work(value));
                } else if (callback instanceof WorkSubmitCallback) {
                    ((WorkSubmitCallback) callback).done(value);
                }
            });
        }
    }
}
