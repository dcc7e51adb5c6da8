/*
 * Reads a SCORM imsmanifest.xml into a ScormBean tree. It first maps each resource identifier to
 * its href. It then takes the first organization in document order as the root, and recursively
 * turns nested item elements into child beans, each given the href of the resource its
 * identifierref names. Elements are matched by local name, so namespace prefixes do not matter.
 */
package com.learn.sxzjpx.utils;

import com.learn.sxzjpx.bean.ScormBean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 解析课程的 imsmanifest.xml
 */
public class ParseUtil {

    /**
     * 根节点为组织（organization）的标题，childList 为顶层 item，各 item 的 childList 为子 item；
     * href 取 identifierref 指向的 resource。列表不为null，缺少的属性为""。读取或解析失败返回null。
     */
    public ScormBean parseCourseManifestList(String path) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed for getLocalName to return the element names used by
            // children.
            factory.setNamespaceAware(true);
            // A missing file or malformed XML throws here and ends in the null return.
            Document doc = factory.newDocumentBuilder().parse(new File(path));
            Element manifest = doc.getDocumentElement();
            //资源 identifier -> href
            Map<String, String> hrefs = new HashMap<>();
            // If two resources share an identifier, the later one's href wins.
            for (Element resources : children(manifest, "resources")) {
                for (Element resource : children(resources, "resource")) {
                    hrefs.put(resource.getAttribute("identifier"), resource.getAttribute("href"));
                }
            }
            //取第一个组织
            ScormBean root = newBean();
            // Organizations from all organizations elements are gathered, in document order.
            List<Element> organizations = new ArrayList<>();
            for (Element element : children(manifest, "organizations")) {
                organizations.addAll(children(element, "organization"));
            }
            // Without an organization the root stays empty, with no children, rather than null.
            if (!organizations.isEmpty()) {
                Element organization = organizations.get(0);
                root.identifier = organization.getAttribute("identifier");
                root.title = title(organization);
                root.childList = items(organization, hrefs);
            }
            return root;
        } catch (Exception e) {
            LogUtils.e("parseCourseManifestList", path, e);
            return null;
        }
    }

    /**
     * Recurses through nested items in document order; nesting depth follows the XML.
     */
    private List<ScormBean> items(Element parent, Map<String, String> hrefs) {
        List<ScormBean> list = new ArrayList<>();
        for (Element item : children(parent, "item")) {
            ScormBean bean = newBean();
            bean.identifier = item.getAttribute("identifier");
            bean.identifierref = item.getAttribute("identifierref");
            bean.title = title(item);
            // An identifierref that matches no resource gets an empty href.
            String href = hrefs.get(bean.identifierref);
            bean.href = href == null ? "" : href;
            bean.childList = items(item, hrefs);
            list.add(bean);
        }
        return list;
    }

    private ScormBean newBean() {
        ScormBean bean = new ScormBean();
        bean.identifier = "";
        bean.identifierref = "";
        bean.title = "";
        bean.href = "";
        bean.childList = new ArrayList<>();
        return bean;
    }

    private String title(Element element) {
        List<Element> titles = children(element, "title");
        // Only the first title counts, with surrounding whitespace trimmed.
        return titles.isEmpty() ? "" : titles.get(0).getTextContent().trim();
    }

    //名为name的直接子元素（忽略命名空间前缀）
    private List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Text, comments and other non-element nodes are skipped.
            if (node instanceof Element && name.equals(node.getLocalName())) {
                list.add((Element) node);
            }
        }
        return list;
    }
}
