package app.category;

import com.veltevan.core.database.IptvDatabase_Impl;

import java.util.concurrent.Callable;

/**
 * Each kind binds first and second into a different statement held by the owner. Every kind
 * returns the same jc.a0_2.a value.
 */
public final class SourceDeleteCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final String first;
    public final String second;

    public SourceDeleteCallable(Object owner, String first, String second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                StreamDao dao = (StreamDao) this.owner;
                k7.e0_2 statement = dao.__deleteAdapterOfMovieEntity;
                z6.n_2 database = dao.database;
                // Binding happens before the try, so a failed bind skips f(bound).
                e7.j_2 bound = statement.a();
                bound.i(1, this.first);
                bound.i(2, this.second);
                try {
                    database.c();
                    try {
                        // p() runs only when this call returns normally. j() runs in every case,
                        // and f(bound) runs after j(), even when c() throws.
                        bound.d();
                        database.p();
                        return jc.a0_2.a;
                    } finally {
                        database.j();
                    }
                } finally {
                    statement.f(bound);
                }
            }
            case 1: {
                StreamDao dao = (StreamDao) this.owner;
                k7.e0_2 statement = dao.__deleteAdapterOfSourceEntity_1;
                z6.n_2 database = dao.database;
                e7.j_2 bound = statement.a();
                bound.i(1, this.first);
                bound.i(2, this.second);
                try {
                    database.c();
                    try {
                        // Of all the kinds, only kind 1 calls b() rather than d() on the bound
                        // statement.
                        bound.b();
                        database.p();
                        return jc.a0_2.a;
                    } finally {
                        database.j();
                    }
                } finally {
                    statement.f(bound);
                }
            }
            case 2: {
                StreamDao dao = (StreamDao) this.owner;
                k7.e0_2 statement = dao.__updateAdapterOfSourceEntity;
                z6.n_2 database = dao.database;
                e7.j_2 bound = statement.a();
                String str = this.first;
                bound.i(1, str);
                String str2 = this.second;
                bound.i(2, str2);
                // Positions 3 and 4 repeat positions 1 and 2, so the statement needs exactly four
                // placeholders in that order.
                bound.i(3, str);
                bound.i(4, str2);
                try {
                    database.c();
                    try {
                        bound.d();
                        database.p();
                        return jc.a0_2.a;
                    } finally {
                        database.j();
                    }
                } finally {
                    statement.f(bound);
                }
            }
            case 3: {
                StreamDao dao = (StreamDao) this.owner;
                k7.e0_2 statement = dao.__deleteAdapterOfSourceEntity;
                z6.n_2 database = dao.database;
                e7.j_2 bound = statement.a();
                bound.i(1, this.first);
                bound.i(2, this.second);
                try {
                    database.c();
                    try {
                        bound.d();
                        database.p();
                        return jc.a0_2.a;
                    } finally {
                        database.j();
                    }
                } finally {
                    statement.f(bound);
                }
            }
            case 4: {
                StreamDao dao = (StreamDao) this.owner;
                k7.e0_2 statement = dao.__deleteAdapterOfCategoryEntity;
                z6.n_2 database = dao.database;
                e7.j_2 bound = statement.a();
                bound.i(1, this.first);
                bound.i(2, this.second);
                try {
                    database.c();
                    try {
                        bound.d();
                        database.p();
                        return jc.a0_2.a;
                    } finally {
                        database.j();
                    }
                } finally {
                    statement.f(bound);
                }
            }
            case 5: {
                StreamDao dao = (StreamDao) this.owner;
                k7.e0_2 statement = dao.__deleteAdapterOfLiveEntity;
                z6.n_2 database = dao.database;
                e7.j_2 bound = statement.a();
                bound.i(1, this.first);
                bound.i(2, this.second);
                try {
                    database.c();
                    try {
                        bound.d();
                        database.p();
                        return jc.a0_2.a;
                    } finally {
                        database.j();
                    }
                } finally {
                    statement.f(bound);
                }
            }
            default: {
                // Any owner other than a SavedItemsDatabaseHolder fails here with a
                // ClassCastException.
                SavedItemsDatabaseHolder savedItemsDatabaseHolder = (SavedItemsDatabaseHolder) this.owner;
                k7.e0_2 statement = (SourceCleanupQuery) savedItemsDatabaseHolder.query;
                z6.n_2 database = (IptvDatabase_Impl) savedItemsDatabaseHolder.database;
                e7.j_2 bound = statement.a();
                bound.i(1, this.first);
                bound.i(2, this.second);
                try {
                    database.c();
                    try {
                        bound.d();
                        database.p();
                        return jc.a0_2.a;
                    } finally {
                        database.j();
                    }
                } finally {
                    statement.f(bound);
                }
            }
        }
    }
}
