/*
 * Holds ready-made JSON reply texts as Java strings: a login result, a recommendation page result
 * and a course list, each one JSON object whose top level starts with status and message. There
 * are no methods; each field is assigned once when the class is initialized, on first access to
 * any of its fields, so no call order is needed. The course objects in both course-bearing strings
 * use the same fourteen keys, so one course parser can read all of them. The text is stored
 * pretty-printed with newlines and four-space indents, which JSON parsers ignore.
 */
package com.learn.sxzjpx;

/**
 * The literals contain Chinese text, so the source must be compiled with the encoding it is saved
 * in (for example UTF-8 via the javac -encoding option); otherwise those characters change
 * silently. Each initializer is built only from string literals joined by +, so the compiler folds
 * it into one string constant. The class file format caps such a constant at 65535 bytes of
 * modified UTF-8, and each of these Chinese characters takes three bytes, so adding many more
 * course objects to one field will eventually stop it compiling.
 */
public class StringJson {

    /**
     * Login reply: a top-level status of 1 and a message, then system_uuid (an empty string here),
     * two quoted contact values, and a nested user object. That user object repeats status and
     * message alongside id, uuid, realname and clientid, so a reader must take care to pick the
     * outer or the inner status. The id and both status values are bare integers, while the
     * contact values are quoted strings. The field is public, static and not final, so any class
     * may replace the text, and every later reader then gets the replacement; because it is not
     * final, other classes read it at run time instead of inlining it.
     */
    public static String LoginJson = "{\n" +
            "    \"status\":1,\n" +
            "    \"message\":\"提示信息\",\n" +
            "    \"system_uuid\":\"\",\n" +
            "    \"QQ\":\"100000000\",\n" +
            "    \"tel\":\"00000000000\",\n" +
            "    \"user\":{\n" +
            "        \"id\":1,\n" +
            "        \"uuid\":\"a123342355345\",\n" +
            "        \"status\":1,\n" +
            "        \"message\":\"提示信息\",\n" +
            "        \"realname\":\"张三\",\n" +
            "        \"clientid\":\"a123342355345a123342355345\"\n" +
            "    }\n" +
            "}";

    /**
     * Recommendation reply with three parts after status and message: recommend_big, an array of
     * two course objects; user_record, holding a year label and two objects, professional_course
     * and common_course, each with integer select_period and completed (70 and 60, then 40 and
     * 30); and courses, another array of two course objects. Within a course, period and
     * learning_time are integers (6 and 6), create_time is a quoted year, and course_type,
     * is_elective and status are 0 or 1. The progress value is a fraction, 0.4, so it must be read
     * as a floating-point number, not an int. The two entries in courses differ only in status, 0
     * then 1.
     */
    public static String RecommendJson = "{\n" +
            "    \"status\":1,\n" +
            "    \"message\":\"提示信息\",\n" +
            "    \"recommend_big\":[\n" +
            "        {\n" +
            "            \"course_id\":1,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉八句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":0,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2015\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":0,\n" +
            "            \"elective_time\":\"2018-01-11 12:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":0\n" +
            "        },\n" +
            "        {\n" +
            "            \"course_id\":2,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉八句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":0,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2015\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":0,\n" +
            "            \"elective_time\":\"2018-01-11 12:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":0\n" +
            "        }\n" +
            "    ],\n" +
            "    \"user_record\":{\n" +
            "        \"year\":\"2018年度\",\n" +
            "        \"professional_course\":{\n" +
            "            \"select_period\":70,\n" +
            "            \"completed\":60\n" +
            "        },\n" +
            "        \"common_course\":{\n" +
            "            \"select_period\":40,\n" +
            "            \"completed\":30\n" +
            "        }\n" +
            "    },\n" +
            "    \"courses\":[\n" +
            "        {\n" +
            "            \"course_id\":1,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉八句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":0,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2015\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":0,\n" +
            "            \"elective_time\":\"2018-01-11 12:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":0\n" +
            "        },\n" +
            "        {\n" +
            "            \"course_id\":1,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉八句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":0,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2015\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":0,\n" +
            "            \"elective_time\":\"2018-01-11 12:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":1\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    /**
     * Course list reply: status, message and a courses array of eighteen objects, with course_id
     * running from 1 to 18 in order, each using the same keys as the course objects in
     * RecommendJson. Ids 1 to 8 share one create_time year and ids 9 to 18 share another. Course 1
     * has period 6 and learning_time 12, course 2 has period 12 and learning_time 6, and every
     * other course has 6 and 6. The course_type value is 0 on ids 1, 2, 10, 13 and 15 and 1 on the
     * other thirteen. Status is 1 on ids 3, 5, 6, 13 and 16. Only course 1 has a course_no unlike
     * the shared text of the rest.
     */
    public static String courseJson = "{\n" +
            "    \"status\":1,\n" +
            "    \"message\":\"提示信息\",\n" +
            "    \"courses\":[\n" +
            "        {\n" +
            "            \"course_id\":1,\n" +
            "            \"course_no\":\"mi1640010\",\n" +
            "            \"course_name\":\"为民务实清廉一句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":0,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":12,\n" +
            "            \"create_time\":\"2017\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":1,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":0\n" +
            "        },{\n" +
            "            \"course_id\":2,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉二句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":0,\n" +
            "            \"period\":12,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2017\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":0,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":0\n" +
            "        },{\n" +
            "            \"course_id\":3,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉三句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":1,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2017\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":1,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":1\n" +
            "        },{\n" +
            "            \"course_id\":4,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉四句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":1,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2017\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":1,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":0\n" +
            "        },{\n" +
            "            \"course_id\":5,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉五句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":1,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2017\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":0,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":1\n" +
            "        },{\n" +
            "            \"course_id\":6,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉六句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":1,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2017\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":0,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":1\n" +
            "        },{\n" +
            "            \"course_id\":7,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉七句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":1,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2017\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":1,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":0\n" +
            "        },{\n" +
            "            \"course_id\":8,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉八句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":1,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2017\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":1,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":0\n" +
            "        },{\n" +
            "            \"course_id\":9,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉九句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":1,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2016\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":0,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":0\n" +
            "        },{\n" +
            "            \"course_id\":10,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉十句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":0,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2016\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":0,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":0\n" +
            "        },{\n" +
            "            \"course_id\":11,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉十一句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":1,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2016\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":0,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":0\n" +
            "        },{\n" +
            "            \"course_id\":12,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉十二句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":1,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2016\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":1,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":0\n" +
            "        },{\n" +
            "            \"course_id\":13,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉十三句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":0,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2016\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":1,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":1\n" +
            "        },{\n" +
            "            \"course_id\":14,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉十四句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":1,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2016\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":1,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":0\n" +
            "        },{\n" +
            "            \"course_id\":15,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉十五句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":0,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2016\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":0,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":0\n" +
            "        },{\n" +
            "            \"course_id\":16,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉十六句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":1,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2016\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":0,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":1\n" +
            "        },{\n" +
            "            \"course_id\":17,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉十七句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":1,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2016\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":1,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":0\n" +
            "        },{\n" +
            "            \"course_id\":18,\n" +
            "            \"course_no\":\"课程编号\",\n" +
            "            \"course_name\":\"为民务实清廉十八句话\",\n" +
            "            \"course_introduction\":\"学习要求\",\n" +
            "            \"logo\":\"http://www.****.com/abc.png\",\n" +
            "            \"course_type\":1,\n" +
            "            \"period\":6,\n" +
            "            \"learning_time\":6,\n" +
            "            \"create_time\":\"2016\",\n" +
            "            \"elective_message\":\"选课提示信息\",\n" +
            "            \"is_elective\":0,\n" +
            "            \"elective_time\":\"2018-01-1112:10:12\",\n" +
            "            \"progress\":0.4,\n" +
            "            \"status\":0\n" +
            "        }\n" +
            "    ]\n" +
            "}";
}
