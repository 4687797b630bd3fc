<!-- Makes the stylesheet that tests a scenario's output. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:o="urn:x-output" xmlns:x="http://www.fensavia.org/ns/xprocspec">
	<xsl:namespace-alias stylesheet-prefix="o" result-prefix="xsl"/>
	<xsl:template match="/x:scenario">
		<o:stylesheet version="2.0">
			<o:template match="/">
				<x:scenario label="{replace(@label, '[{}]', '$0$0')}">
					<xsl:for-each select="x:expect">
						<x:expect label="{replace(@label, '[{}]', '$0$0')}" passed="{{boolean({@test})}}">
							<xsl:copy-of select="namespace::*"/>
						</x:expect>
					</xsl:for-each>
				</x:scenario>
			</o:template>
		</o:stylesheet>
	</xsl:template>
</xsl:stylesheet>
