/*
 * Plain JUnit tests of ManifestParser and PermissionRemover on the binary AndroidManifest.xml of
 * sample.apk. The parser returns uses-permission names in document order with repeats, plus the
 * declared OWN first only when asked. The remover drops every repeat of a named uses-permission,
 * keeps the size field consistent with the new length, and leaves the manifest byte-identical when
 * no name matches.
 */
package com.gmail.heagoo.pmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

public class BinaryManifestTest {

	static final String OWN = "com.example.sample.permission.OWN";

	static byte[] manifest(File apk) throws Exception {
		try (ZipFile zip = new ZipFile(apk)) {
			// Reads the whole AndroidManifest.xml entry into a byte array.
			return ManifestParser.readAll(zip.getInputStream(zip.getEntry("AndroidManifest.xml")));
		}
	}

	static File sample() throws Exception {
		File apk = File.createTempFile("sample", ".apk");
		// Copies the resource into a temp file so ZipFile can open it; every call makes a new
		// file.
		Files.write(apk.toPath(), ManifestParser.readAll(BinaryManifestTest.class.getResourceAsStream("/sample.apk")));
		return apk;
	}

	static List names(byte[] xml, boolean withDeclared) throws Exception {
		List names = new ArrayList();
		for (Object p : ManifestParser.parse(new ByteArrayInputStream(xml), withDeclared)) {
			names.add(((ManifestPermission) p).name);
		}
		return names;
	}

	@Test
	public void parserListsRepeatedUsesInOrderAndDeclaredOnlyWhenAsked() throws Exception {
		List uses = Arrays.asList("android.permission.INTERNET", "android.permission.CAMERA",
				"android.permission.READ_CONTACTS", "android.permission.SEND_SMS", "android.permission.CAMERA");
		assertEquals(uses, names(manifest(sample()), false));
		List all = new ArrayList(uses);
		all.add(0, OWN);
		assertEquals(all, names(manifest(sample()), true));
	}

	@Test
	public void removerDropsEveryRepeatOnlyFromUsesAndKeepsManifestWithoutMatches() throws Exception {
		byte[] xml = manifest(sample());
		byte[] removed = PermissionRemover.removePermissions(xml,
				Collections.singleton("android.permission.CAMERA"));
		assertEquals(Arrays.asList(OWN, "android.permission.INTERNET", "android.permission.READ_CONTACTS",
				"android.permission.SEND_SMS"), names(removed, true));
		// The value read at offset 4 must equal the shrunken array's length.
		assertEquals(removed.length, new ManifestParser(removed).u32(4));

		// A declared permission's name and an absent one match no <uses-permission>
		File in = sample();
		File out = File.createTempFile("out", ".apk");
		// Signs with the test key; OWN is only declared and RECORD_AUDIO is never requested, so
		// nothing is removed.
		new PermissionRemover(in.getParent()).remove(new FileInputStream("src/main/assets/testkey.pk8"),
				new FileInputStream("src/main/assets/testkey.x509.pem"), in.getPath(), out.getPath(),
				new String[] {OWN, "android.permission.RECORD_AUDIO"});
		assertArrayEquals(xml, manifest(out));
	}
}
