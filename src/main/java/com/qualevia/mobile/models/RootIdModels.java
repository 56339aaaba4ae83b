/*
 * Reads knowledge trees from a response and lets any node be written to and rebuilt from a Parcel.
 * Each level writes klId, then klName, then its child list, and its Parcel constructor reads them
 * back in that same order, so both sides must change together. Each level's child list is parceled
 * with the CREATOR of the level below.
 */
package com.qualevia.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The knowledge trees under the requested root ids: each root carries its chapters, each chapter
 * its knowledge points. The nodes are Parcelable so a root can travel in fragment arguments.
 */
public class RootIdModels {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Parcelable {
        private String klId;
        private String klName;
        private List<ChildKnowledgesEntityX> childKnowledges;

        public String getKlId() {
            return klId;
        }

        public String getKlName() {
            return klName;
        }

        public List<ChildKnowledgesEntityX> getChildKnowledges() {
            return childKnowledges;
        }

        /**
         * Reads fields in the exact order writeToParcel wrote them; reordering either side shifts
         * every later value.
         */
        protected DataEntity(Parcel in) {
            klId = in.readString();
            klName = in.readString();
            // A list written as null comes back null, not empty, since writeTypedList and
            // createTypedArrayList keep that case.
            childKnowledges = in.createTypedArrayList(ChildKnowledgesEntityX.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(klId);
            dest.writeString(klName);
            // Each child is written with its own writeToParcel, so the whole subtree is copied
            // into the Parcel.
            dest.writeTypedList(childKnowledges);
        }

        @Override
        public int describeContents() {
            // 0 because no node holds a file descriptor.
            return 0;
        }

        /**
         * Android looks this field up by the name CREATOR to rebuild the type, so it must stay
         * public static final with that name.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                return new DataEntity(in);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        public static class ChildKnowledgesEntityX implements Parcelable {
            private String klId;
            private String klName;
            /**
             * Leaves of the tree; their CREATOR is used when this level is read back.
             */
            private List<ChildKnowledgesEntity> childKnowledges;

            public String getKlName() {
                return klName;
            }

            public List<ChildKnowledgesEntity> getChildKnowledges() {
                return childKnowledges;
            }

            protected ChildKnowledgesEntityX(Parcel in) {
                klId = in.readString();
                klName = in.readString();
                // Uses the leaf CREATOR; passing another type's CREATOR would read the wrong
                // layout.
                childKnowledges = in.createTypedArrayList(ChildKnowledgesEntity.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(klId);
                dest.writeString(klName);
                dest.writeTypedList(childKnowledges);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ChildKnowledgesEntityX> CREATOR = new Creator<ChildKnowledgesEntityX>() {
                @Override
                public ChildKnowledgesEntityX createFromParcel(Parcel in) {
                    return new ChildKnowledgesEntityX(in);
                }

                @Override
                public ChildKnowledgesEntityX[] newArray(int size) {
                    return new ChildKnowledgesEntityX[size];
                }
            };

            /**
             * The deepest level: it writes only klId and klName, with no child list.
             */
            public static class ChildKnowledgesEntity implements Parcelable {
                private String klId;
                private String klName;

                public String getKlName() {
                    return klName;
                }

                /**
                 * Reads the two strings in the order writeToParcel writes them.
                 */
                protected ChildKnowledgesEntity(Parcel in) {
                    klId = in.readString();
                    klName = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(klId);
                    dest.writeString(klName);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<ChildKnowledgesEntity> CREATOR = new Creator<ChildKnowledgesEntity>() {
                    @Override
                    public ChildKnowledgesEntity createFromParcel(Parcel in) {
                        return new ChildKnowledgesEntity(in);
                    }

                    @Override
                    public ChildKnowledgesEntity[] newArray(int size) {
                        return new ChildKnowledgesEntity[size];
                    }
                };
            }
        }
    }
}
