package d4;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): schedules the upload of the events in store b through scheduler c. */
public final class h_2 {
    public final e4.d_2 b;
    public final Scheduler c;

    public h_2(e4.d_2 store, Scheduler scheduler) {
        b = store;
        c = scheduler;
    }

    public interface Scheduler {
        void b(x3.p_2 event, int attempt);
    }
}
