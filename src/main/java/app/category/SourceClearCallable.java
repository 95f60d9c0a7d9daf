package app.category;

import java.util.concurrent.Callable;

/**
 * Each kind runs one single-placeholder statement from the dao, with key bound at position 1. Kind
 * 4 and above all use deleteSeriesStatement.
 */
public final class SourceClearCallable implements Callable {
    public final int kind;
    public final StreamDao dao;
    public final String key;

    public SourceClearCallable(StreamDao dao, String key, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.key = key;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                k7.e0_2 statement = dao.__deleteAdapterOfSeries;
                z6.n_2 database = dao.database;
                // The bind happens before the outer try, so f(bound) is skipped if obtaining or
                // binding the statement throws.
                e7.j_2 bound = statement.a();
                bound.i(1, key);
                try {
                    database.c();
                    try {
                        bound.d();
                        // p() is reached only when d() returns normally. j() still runs on
                        // failure, and f(bound) runs after it.
                        database.p();
                    } finally {
                        database.j();
                    }
                } finally {
                    statement.f(bound);
                }
                // This return sits after both finally blocks, so it is reached only when nothing
                // threw.
                return jc.a0_2.a;
            }
            case 1: {
                k7.e0_2 statement = dao.__deleteAdapterOfEpisode;
                z6.n_2 database = dao.database;
                e7.j_2 bound = statement.a();
                bound.i(1, key);
                try {
                    database.c();
                    try {
                        bound.d();
                        database.p();
                    } finally {
                        database.j();
                    }
                } finally {
                    statement.f(bound);
                }
                return jc.a0_2.a;
            }
            case 2: {
                k7.e0_2 statement = dao.__deleteAdapterOfFavoriteEntity;
                z6.n_2 database = dao.database;
                e7.j_2 bound = statement.a();
                bound.i(1, key);
                try {
                    database.c();
                    try {
                        bound.d();
                        database.p();
                    } finally {
                        database.j();
                    }
                } finally {
                    statement.f(bound);
                }
                return jc.a0_2.a;
            }
            case 3: {
                k7.e0_2 statement = dao.__deleteAdapterOfLiveEntity_1;
                z6.n_2 database = dao.database;
                e7.j_2 bound = statement.a();
                bound.i(1, key);
                try {
                    database.c();
                    try {
                        bound.d();
                        database.p();
                    } finally {
                        database.j();
                    }
                } finally {
                    statement.f(bound);
                }
                return jc.a0_2.a;
            }
            default: {
                k7.e0_2 statement = dao.__deleteAdapterOfSourceEntity_2;
                z6.n_2 database = dao.database;
                e7.j_2 bound = statement.a();
                bound.i(1, key);
                try {
                    database.c();
                    try {
                        bound.d();
                        database.p();
                    } finally {
                        database.j();
                    }
                } finally {
                    statement.f(bound);
                }
                return jc.a0_2.a;
            }
        }
    }
}
