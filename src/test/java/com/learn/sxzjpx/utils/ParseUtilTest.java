/*
 * Plain JUnit test of ParseUtil.parseCourseManifestList, which reads a SCORM imsmanifest.xml into
 * a ScormBean tree. The manifest written to a temporary file has a chapter holding a linked lesson
 * and a bare item, a top-level linked item, and one resource without a scormtype. The assertions
 * fix three rules: titles are trimmed, nested items become childList entries, and a missing
 * identifierref, title or href comes back as an empty string.
 */
package com.learn.sxzjpx.utils;

import com.learn.sxzjpx.bean.ScormBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

public class ParseUtilTest {
    /**
     * TemporaryFolder creates a fresh directory for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void nestedItemsLoneLessonAndAbsentAttributes() throws Exception {
        File file = tmp.newFile("imsmanifest.xml");
        // The bytes are written as UTF-8 so the Chinese titles survive whatever the default
        // charset is.
        Files.write(file.toPath(), ("<manifest xmlns=\"http://www.imsglobal.org/xsd/imscp_v1p1\" xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_rootv1p2\">"
                + "<organizations><organization identifier=\"org\"><title> 课程 </title>"
                + "<item identifier=\"c1\"><title>第一章</title>"
                + "<item identifier=\"c1_1\" identifierref=\"r1\"><title>第一节</title></item>"
                + "<item identifier=\"c1_2\"/></item>"
                + "<item identifier=\"c2\" identifierref=\"r2\"><title>第二章</title></item>"
                + "</organization></organizations><resources>"
                + "<resource identifier=\"r1\" adlcp:scormtype=\"sco\" href=\"sco01/index.html\"/>"
                + "<resource identifier=\"r2\" href=\"sco02/a.html\"/></resources></manifest>").getBytes(StandardCharsets.UTF_8));

        ScormBean root = new ParseUtil().parseCourseManifestList(file.getPath());
        // The organization title " 课程 " comes back trimmed.
        assertEquals("课程", root.title);
        assertEquals(2, root.childList.size());

        ScormBean chapter = root.childList.get(0);
        // A chapter item has no identifierref, so it also gets no href; both read as empty
        // strings, not null.
        assertEquals("", chapter.identifierref);
        assertEquals("", chapter.href);
        assertEquals(2, chapter.childList.size());
        ScormBean lesson = chapter.childList.get(0);
        // The lesson's href comes from resource r1, the one its identifierref names.
        assertEquals("第一节 r1 sco01/index.html 0", lesson.title + " " + lesson.identifierref + " " + lesson.href + " " + lesson.childList.size());
        ScormBean bare = chapter.childList.get(1);
        // c1_2 has no ref, title or href; all three are empty strings, which gives "c1_2||| 0".
        assertEquals("c1_2||| 0", bare.identifier + "|" + bare.identifierref + "|" + bare.title + "|" + bare.href + " " + bare.childList.size());

        ScormBean lone = root.childList.get(1);   // a top item without children is a lesson
        // r2 has no adlcp:scormtype, yet its href is still read, so that attribute is not required
        // for an href.
        assertEquals("第二章 r2 sco02/a.html 0", lone.title + " " + lone.identifierref + " " + lone.href + " " + lone.childList.size());
    }
}
