package com.gmail.heagoo.pmaster;

import com.android.apksig.ApkSigner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Writes a copy of an APK whose manifest lacks the given &lt;uses-permission&gt; elements, signed
 * (v1 and v2) with the given key. The unsigned copy is made in workDir.
 */
public class PermissionRemover {

	private String workDir;

	public PermissionRemover(String workDir) {
		this.workDir = workDir;
	}

	/**
	 * pk8Key is a PKCS#8 DER private key, x509Pem its certificate.
	 */
	public void remove(InputStream pk8Key, InputStream x509Pem, String apkIn, String apkOut,
			String[] permissions) throws Exception {
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(ManifestParser.readAll(pk8Key)));
		X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(x509Pem);
		x509Pem.close();

		File unsigned = new File(workDir, "unsigned.apk");
		ZipFile zip = new ZipFile(apkIn);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(unsigned));
		try {
			Enumeration entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String name = entry.getName();
				// The old signature goes: the copy is signed anew
				if (name.startsWith("META-INF/") && (name.endsWith(".MF") || name.endsWith(".SF")
						|| name.endsWith(".RSA") || name.endsWith(".DSA") || name.endsWith(".EC"))) {
					continue;
				}
				byte[] content = ManifestParser.readAll(zip.getInputStream(entry));
				if (name.equals("AndroidManifest.xml")) {
					content = removePermissions(content, new HashSet(Arrays.asList(permissions)));
				}
				ZipEntry copy = new ZipEntry(name);
				copy.setMethod(entry.getMethod());
				if (entry.getMethod() == ZipEntry.STORED) {
					CRC32 crc = new CRC32();
					crc.update(content);
					copy.setCrc(crc.getValue());
					copy.setSize(content.length);
					copy.setCompressedSize(content.length);
				}
				out.putNextEntry(copy);
				out.write(content);
				out.closeEntry();
			}
		} finally {
			out.close();
			zip.close();
		}

		ApkSigner.SignerConfig signer = new ApkSigner.SignerConfig.Builder("CERT", key,
				Collections.singletonList(cert)).build();
		try {
			new ApkSigner.Builder(Collections.singletonList(signer))
					.setInputApk(unsigned)
					.setOutputApk(new File(apkOut))
					.setV1SigningEnabled(true)
					.setV2SigningEnabled(true)
					.setV3SigningEnabled(false)
					.build()
					.sign();
		} finally {
			unsigned.delete();
		}
	}

	/**
	 * Drops the start and end element chunks of every &lt;uses-permission&gt; whose android:name
	 * is in names, with anything between them, and sets the new XML size. All else is kept.
	 */
	static byte[] removePermissions(byte[] xml, Set names) {
		ManifestParser parser = new ManifestParser(xml);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(xml, 0, parser.firstChunk());
		int depth = 0;
		int removedDepth = -1;
		for (int pos = parser.firstChunk(); pos < xml.length; pos += parser.u32(pos + 4)) {
			int type = parser.u16(pos);
			if (type == ManifestParser.START_ELEMENT) {
				depth++;
				if (removedDepth < 0 && "uses-permission".equals(parser.elementName(pos))
						&& names.contains(parser.nameAttribute(pos))) {
					removedDepth = depth;
				}
			}
			boolean removed = removedDepth > 0;
			if (type == ManifestParser.END_ELEMENT) {
				if (depth == removedDepth) {
					removedDepth = -1;
				}
				depth--;
			}
			if (!removed) {
				out.write(xml, pos, parser.u32(pos + 4));
			}
		}
		byte[] result = out.toByteArray();
		int size = result.length;
		result[4] = (byte) size;
		result[5] = (byte) (size >> 8);
		result[6] = (byte) (size >> 16);
		result[7] = (byte) (size >> 24);
		return result;
	}
}
