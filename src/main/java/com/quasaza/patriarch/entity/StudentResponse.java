/*
 * Plain public fields for parsing: the mobile number and a list of StudentItem records with
 * profile data, with sex and is_default as ints.
 */
package com.quasaza.patriarch.entity;

import java.util.List;

/** The parent's phone and students. */
public class StudentResponse {
    public String mobile;
    public List<StudentItem> student_list;

    public static class StudentItem {
        public String id;
        public String name;
        public String avatar;
        public String birthday;
        public String school;
        public int sex;
        public int is_default;
    }
}
