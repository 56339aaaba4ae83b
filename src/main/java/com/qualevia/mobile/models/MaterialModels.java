/*
 * Holds one material as a single data object, not a list; each of its five fields, doc_id
 * included, is a String and reads as null when its key is absent.
 */
package com.qualevia.mobile.models;

public class MaterialModels {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String code;
        private String name;
        private String doc_id;
        private String extend_name;
        private String file_path_download;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getDoc_id() {
            return doc_id;
        }

        public String getExtend_name() {
            return extend_name;
        }

        public String getFile_path_download() {
            return file_path_download;
        }
    }
}
