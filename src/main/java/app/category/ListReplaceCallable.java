package app.category;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each kind hands the whole list to one insert adapter between c() and j(). Kind 4 and above use
 * seriesInsertAdapter.
 */
public final class ListReplaceCallable implements Callable {
    public final int kind;
    public final StreamDao dao;
    public final List items;

    public ListReplaceCallable(StreamDao dao, List items, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                z6.n_2 database = dao.database;
                database.c();
                try {
                    // p() follows only a normal return from the insert, and j() runs either way.
                    // An empty list still goes through the c()/j() pair.
                    dao.categoryPaging.upsert(items);
                    database.p();
                } finally {
                    database.j();
                }
                return jc.a0_2.a;
            }
            case 1: {
                z6.n_2 database = dao.database;
                database.c();
                try {
                    dao.livePaging.upsert(items);
                    database.p();
                } finally {
                    database.j();
                }
                return jc.a0_2.a;
            }
            case 2: {
                z6.n_2 database = dao.database;
                database.c();
                try {
                    dao.moviePaging.upsert(items);
                    database.p();
                } finally {
                    database.j();
                }
                return jc.a0_2.a;
            }
            case 3: {
                z6.n_2 database = dao.database;
                database.c();
                try {
                    dao.seriesPaging.upsert(items);
                    database.p();
                } finally {
                    database.j();
                }
                return jc.a0_2.a;
            }
            default: {
                z6.n_2 database = dao.database;
                database.c();
                try {
                    dao.channelPaging.upsert(items);
                    database.p();
                } finally {
                    database.j();
                }
                return jc.a0_2.a;
            }
        }
    }
}
